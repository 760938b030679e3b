// Stand-in for the page settings that AMap's bus queries share (page size, page number from 0).
package com.amap.api.services.busline;

public abstract class PagedQuery {
    private int pageSize = 10;
    private int pageNumber = 0;

    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public int getPageNumber() { return pageNumber; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
}
