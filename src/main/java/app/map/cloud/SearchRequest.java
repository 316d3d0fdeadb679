/*
 * Adds the optional query, tag, sort, filter and paging parameters shared by bound, local and
 * nearby searches to the base URL. Any optional value that fails its check is simply omitted
 * instead of failing the request.
 */
package app.map.cloud;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/***
 * 
 * 通用搜索请求参数基类
 *
 * 此类是Cloud Search中bound,nearby和local三种请求的基类。
 */
public abstract class SearchRequest extends BaseRequest{

	public String query;

	public String tags;

	public String filter;
	
	public String sortBy;

	public int pageIndex;

	public int pageSize = 10;

	@Override
	String buildUrl() {
		StringBuilder sb = new StringBuilder();

		if (super.buildUrl() == null) {
			return null;
		}
		sb.append(super.buildUrl());

		// Query and tags are URL-encoded and included only when they are 1 to 45 characters long,
		// while sortby and filter are appended as given, unencoded.
		if (query != null && !query.equals("") && query.length() <= 45) {
			sb.append("&").append("q").append("=");
			try {
				sb.append(URLEncoder.encode(query, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		if (tags != null && !tags.equals("") && tags.length() <= 45) {
			sb.append("&").append("tags").append("=");
			try {
				sb.append(URLEncoder.encode(tags, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		if (sortBy != null && !sortBy.equals("")) {
			sb.append("&").append("sortby").append("=").append(sortBy);
		}

		if (filter != null && !filter.equals("")) {
			sb.append("&").append("filter").append("=").append(filter);
		}

		if (pageIndex >= 0) {
			sb.append("&").append("page_index").append("=").append(pageIndex);
		}

		// Page size is sent only within 0 to 50, so a value of 60 is dropped, and page index is
		// sent whenever it is non-negative.
		if (pageSize >= 0 && pageSize <= 50) {
			sb.append("&").append("page_size").append("=").append(pageSize);
		}

		return sb.toString();
	}
}
