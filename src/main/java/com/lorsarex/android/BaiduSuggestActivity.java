/*
 * Sends a Baidu suggestion request on every edit of the input box and lists the keys that come
 * back. Answers arrive asynchronously through the search listener, which rebuilds the adapter's
 * text rows and the parallel SuggestItemList in one loop, in the same order. Because of that
 * shared order, a tapped row's position is also the index of its full suggestion (key,
 * coordinates, city) in the list returned as the result.
 */
package com.lorsarex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lorsarex.android.suggest.SuggestItem;
import com.lorsarex.android.suggest.SuggestItemList;
import com.lorsarex.android.suggest.TextLineAdapter;

/**
 * 地点联想: lists the map's suggestions for the typed text; a tap returns them all
 * ("suggestResult") with the index of the chosen one ("selectedItem").
 */
public class BaiduSuggestActivity extends Activity {

	EditText input;
	ListView suggestList;
	TextLineAdapter adapter;
	SuggestionSearch suggestionSearch;
	/**
	 * Starts empty so a row tap always has a list to return; showSuggestions swaps in a new
	 * instance on every answer instead of clearing this one.
	 */
	SuggestItemList results = new SuggestItemList();

	final void showSuggestions(SuggestionResult result) {
		results = new SuggestItemList();
		// Cleared in step with the fresh results list, so row i of the adapter and item i of
		// results stay the same suggestion.
		adapter.clear();
		for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
			results.addItem(new SuggestItem(info.key, info.pt.longitude, info.pt.latitude, info.city));
			adapter.add(info.key);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_suggest);
		input = (EditText) findViewById(R.id.et_baidu_suggest_input);
		suggestList = (ListView) findViewById(R.id.lv_baidu_suggest_list);
		adapter = new TextLineAdapter(this);
		suggestList.setAdapter(adapter);

		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
			@Override
			public void onGetSuggestionResult(SuggestionResult result) {
				showSuggestions(result);
			}
		});
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every change of the text; the answer is handled by the listener set
				// above, not here.
				suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()));
			}
		});
		suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// position is used as an index into results, which is only valid because both were
				// filled in the same order.
				data.putExtra("suggestResult", results);
				data.putExtra("selectedItem", position);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
