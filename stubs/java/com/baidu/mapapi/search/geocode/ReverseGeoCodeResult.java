// Stand-in for the Baidu map search SDK (not served by any registry): a reverse geocode answer.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
