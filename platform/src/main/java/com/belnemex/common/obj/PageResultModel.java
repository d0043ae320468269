/*
 * Wraps a list, with null treated as empty, and returns one page of it as a new list.
 */
package com.belnemex.common.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存分页：把一个列表按每页条数切分，按页号（从1开始）取出
 */
public class PageResultModel<T> {

	private List<T> list;
	private int pageSize;

	public PageResultModel(List<T> list, int pageSize) {
		this.list = list == null ? new ArrayList<T>() : list;
		this.pageSize = pageSize;
	}

	public List<T> getObjects(int page) {
		// Page 3 of size 10 starts at index 20; pages below 1 act as page 1, and a page past the
		// end or a size of 0 or less gives an empty list.
		int from = Math.max(page - 1, 0) * pageSize;
		if (pageSize <= 0 || from >= list.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(from, Math.min(from + pageSize, list.size())));
	}
}
