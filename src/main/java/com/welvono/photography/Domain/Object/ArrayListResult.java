/*
 * Generic wrapper whose results field receives the list from a query reply, typed by T.
 */
package com.welvono.photography.Domain.Object;

/**
 * 列表查询结果 {"results":[...]}
 */
public class ArrayListResult<T> {

    private T results;

    public T getResults() {
        return results;
    }

    public void setResults(T results) {
        this.results = results;
    }

}
