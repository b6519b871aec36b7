// Stand-in for the Baidu map SDK's SuggestionSearch (Baidu's suggestion server): answers on the
// main looper with the places of places.txt whose name contains the keyword.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	/**
	 * The search runs on the calling thread, unlike the SDK. A blank keyword gives no suggestions,
	 * and lines that start with '#' or have fewer than four comma fields are skipped.
	 */
	public void requestSuggestion(SuggestionSearchOption option) {
		String keyword = option.keyword == null ? "" : option.keyword.trim().toLowerCase();
		final List<SuggestionResult.SuggestionInfo> found = new ArrayList<SuggestionResult.SuggestionInfo>();
		if (keyword.length() > 0) {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					SuggestionSearch.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					String[] f = line.split(",");
					if (line.startsWith("#") || f.length < 4 || !f[0].toLowerCase().contains(keyword)) {
						continue;
					}
					SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
					info.key = f[0];
					info.city = f[1];
					info.pt = new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
					found.add(info);
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetSuggestionResult(new SuggestionResult(found));
				}
			}
		});
	}
}
