// Stand-in for the Baidu map SDK's Overlay: what addOverlay gives back.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
