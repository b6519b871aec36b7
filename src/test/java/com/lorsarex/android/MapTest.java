/*
 * Tests the Baidu map screens. LineMapActivity draws start and end markers and a route line from
 * its coordinate extras. CustomLineActivity is filled in from SearchMapActivity results and sends
 * a proposed line, which then shows in the collecting list. SearchMapActivity shows the location
 * fix, takes a suggestion from the suggest screen, and returns the chosen place. The overlay
 * options the screens add are read from each activity's baiduMap.overlays list.
 */
package com.lorsarex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorsarex.android.suggest.SuggestItem;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J9 line map, J15 propose a line, J16 search map. */
public class MapTest extends ServerTestBase {

    /**
     * Two points count as the same when each coordinate differs by less than 1e-9 degrees.
     */
    private static boolean at(LatLng point, double lat, double lon) {
        return Math.abs(point.latitude - lat) < 1e-9 && Math.abs(point.longitude - lon) < 1e-9;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lineMapDrawsTheRouteBetweenTheTwoStations() {
        // The slat and slon extras give the start, and the elat and elon extras give the end.
        LineMapActivity map = (LineMapActivity) Screens.start(new Intent(app(), LineMapActivity.class)
                .putExtra("lineName", "线路图").putExtra("slon", 116.3364).putExtra("slat", 40.0708)
                .putExtra("elon", 116.3164).putExtra("elat", 39.9834));
        List<OverlayOptions> overlays = map.baiduMap.overlays;
        // The overlays are added after the screen starts, so the looper runs until the first one
        // appears.
        assertTrue(Screens.idleUntil(() -> !overlays.isEmpty()));
        boolean start = false, end = false;
        List<LatLng> route = null;
        // Any marker at either station sets that flag, and the last polyline's points are taken as
        // the route.
        for (OverlayOptions each : overlays) {
            if (each instanceof MarkerOptions) {
                start |= at(((MarkerOptions) each).getPosition(), 40.0708, 116.3364);
                end |= at(((MarkerOptions) each).getPosition(), 39.9834, 116.3164);
            } else if (each instanceof PolylineOptions) {
                route = ((PolylineOptions) each).getPoints();
            }
        }
        assertTrue(start && end);
        // The route must begin at the start station and end at the end station.
        assertTrue(at(route.get(0), 40.0708, 116.3364));
        assertTrue(at(route.get(route.size() - 1), 39.9834, 116.3164));
    }

    /** Clicks a place view and answers the search map's request as SearchMapActivity does. */
    private static void place(Activity activity, int id, SuggestItem item) {
        // The click asks for SearchMapActivity for a result, and an RESULT_OK answer carrying the
        // suggestItem extra is fed straight back. The place view then shows the item's name.
        click(activity, id);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SearchMapActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("suggestItem", item));
        assertEquals(item.name, text(activity, id));
    }

    @Test
    public void aProposedLineIsPlannedSentAndThenCollectsSignUps() {
        loggedIn(PASSENGER, 200);
        CustomLineActivity custom = Robolectric.buildActivity(CustomLineActivity.class).setup().get();
        place(custom, R.id.tv_custom_start_place, new SuggestItem("望京SOHO", 116.4810, 39.9964, "北京市"));
        click(custom, R.id.bt_line_custom_commit);
        // Committing with only the start place filled in is refused with 信息不完善.
        assertTrue(toastShows("信息不完善"));
        place(custom, R.id.tv_custom_end_place, new SuggestItem("上地", 116.3197, 40.0330, "北京市"));
        // Position 1 of the time grid sets the start time to 07:00.
        custom.timeGrid.performItemClick(null, 1, 1);
        assertEquals("07:00", text(custom, R.id.tv_custom_start_time));
        click(custom, R.id.bt_line_custom_commit);
        // The screen finishes once the proposal is sent.
        assertTrue(Screens.idleUntil(custom::isFinishing));

        Activity lines = Screens.start(new Intent(app(), LineListActivity.class)
                .putExtra("title", "上班巴士").putExtra("time", 1));
        ListView collecting = ((PullToRefreshListView) lines.findViewById(R.id.line_list_collecting)).getRefreshableView();
        // Six items are 4 lines plus the header and footer rows, and the new line sits at position
        // 4, after the 3 that were already there.
        assertTrue(Screens.idleUntil(() -> collecting.getCount() == 6));
        LineVoteInfo line = (LineVoteInfo) collecting.getItemAtPosition(4);
        assertEquals("望京SOHO 07:00 上地 07:28",
                line.startStation + " " + line.startTime + " " + line.endStation + " " + line.endTime);
        // A newly proposed line starts with no sign-ups.
        assertEquals(0, line.registerCount);
    }

    @Test
    public void searchMapShowsTheFixAndReturnsTheChosenSuggestion() {
        SearchMapActivity search = (SearchMapActivity) Screens.start(new Intent(app(), SearchMapActivity.class));
        List<OverlayOptions> overlays = search.baiduMap.overlays;
        assertTrue(Screens.idleUntil(() -> overlays.size() == 1));
        // Before any search, the one marker sits at the fix that LocationClient reports.
        assertTrue(at(((MarkerOptions) overlays.get(0)).getPosition(), LocationClient.FIX_LATITUDE, LocationClient.FIX_LONGITUDE));

        click(search, R.id.tv_baidumap_input);
        Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
        // The suggest screen is started from the very intent the search screen asked with, so its
        // result can be handed back to it.
        Activity suggest = Screens.start(asked);
        type(suggest, R.id.et_baidu_suggest_input, "北京");
        ListView suggestions = (ListView) suggest.findViewById(R.id.lv_baidu_suggest_list);
        assertTrue(Screens.idleUntil(() -> suggestions.getCount() == 2));
        assertEquals("北京西站", suggestions.getItemAtPosition(0));
        assertEquals("北京南站", suggestions.getItemAtPosition(1));
        // Choosing position 1, 北京南站, finishes the suggest screen.
        suggestions.performItemClick(null, 1, 1);
        assertTrue(suggest.isFinishing());

        shadowOf(search).receiveResult(asked, shadowOf(suggest).getResultCode(), shadowOf(suggest).getResultIntent());
        ListView places = (ListView) search.findViewById(R.id.lv_baidu_suggest);
        assertTrue(Screens.idleUntil(() -> places.getChildCount() == 2));
        assertEquals(View.GONE, places.getChildAt(0).findViewById(R.id.iv_text_selected).getVisibility());
        // The places list shows both suggestions and marks the chosen row 1, and the marker moves
        // to it.
        assertEquals(View.VISIBLE, places.getChildAt(1).findViewById(R.id.iv_text_selected).getVisibility());
        assertTrue(at(((MarkerOptions) overlays.get(0)).getPosition(), 39.8652, 116.3786));
        // Clicking row 0 moves the marker to the other place.
        places.performItemClick(null, 0, 0);
        assertTrue(at(((MarkerOptions) overlays.get(0)).getPosition(), 39.8949, 116.3215));

        click(search, R.id.bt_baidumap_complete);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        SuggestItem chosen = (SuggestItem) shadowOf(search).getResultIntent().getSerializableExtra("suggestItem");
        // Complete returns RESULT_OK with the SuggestItem last picked, 北京西站, together with its
        // address.
        assertEquals("北京西站 北京市", chosen.name + " " + chosen.address);
    }
}
