/*
 * Serializable wrapper around a list of SuggestItem that starts empty and grows through addItem,
 * so the whole list can be passed as one object.
 */
package com.lorsarex.android.suggest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuggestItemList implements Serializable
{
    public List<SuggestItem> items;

    public SuggestItemList()
    {
        items = new ArrayList<SuggestItem>();
    }

    public void addItem(SuggestItem item)
    {
        items.add(item);
    }
}
