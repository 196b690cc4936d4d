// Stand-in for the host platform's filter panel of a report and its Search button.
package kd.bos.report.filter;

import java.util.Map;

import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.control.Control;
import kd.bos.report.ReportList;
import kd.bos.report.plugin.AbstractReportFormPlugin;

public class ReportFilter extends Control {

    private final AbstractReportFormPlugin plugin;
    private final Map<String, Object> panel;
    private final ReportList reportList;

    public ReportFilter(AbstractReportFormPlugin plugin, Map<String, Object> panel, ReportList reportList) {
        this.plugin = plugin;
        this.panel = panel;
        this.reportList = reportList;
    }

    /**
     * 查询
     */
    public void search() {
        FilterInfo filter = new FilterInfo();
        panel.forEach(filter::addFilterItem);
        ReportQueryParam queryParam = new ReportQueryParam(filter);
        // Only stores the accepted query on the list, whereas the platform's search also loads the
        // rows.
        if (plugin.verifyQuery(queryParam)) {
            plugin.beforeQuery(queryParam);
            reportList.setQueryParam(queryParam);
        }
    }
}
