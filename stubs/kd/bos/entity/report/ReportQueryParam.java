// Stand-in for the host platform's parameters of a report query.
package kd.bos.entity.report;

public class ReportQueryParam {

    private final FilterInfo filter;

    public ReportQueryParam(FilterInfo filter) {
        this.filter = filter;
    }

    public FilterInfo getFilter() {
        return filter;
    }
}
