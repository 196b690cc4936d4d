// Stand-in for the host platform's report list: its columns, rows, layout and last query.
package kd.bos.report;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.report.IReportListModel;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.control.Control;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;

public class ReportList extends Control {

    private final List<HyperLinkClickListener> listeners = new ArrayList<>();
    private final List<String> columns = new ArrayList<>();
    private final List<DynamicObject> rows = new ArrayList<>();
    private boolean treeReportList;
    private ReportQueryParam queryParam;

    public void addHyperClickListener(HyperLinkClickListener listener) {
        listeners.add(listener);
    }

    public IReportListModel getReportModel() {
        return rows::get;
    }

    public List<String> getColumns() {
        return columns;
    }

    public List<DynamicObject> getRows() {
        return rows;
    }

    public boolean isTreeReportList() {
        return treeReportList;
    }

    public void setTreeReportList(boolean treeReportList) {
        this.treeReportList = treeReportList;
    }

    /** The query of the last search that ran, or null. */
    public ReportQueryParam getQueryParam() {
        return queryParam;
    }

    public void setQueryParam(ReportQueryParam queryParam) {
        this.queryParam = queryParam;
    }

    /**
     * 点击行的链接
     */
    public void clickHyperLink(int row) {
        HyperLinkClickEvent evt = new HyperLinkClickEvent(this, row);
        for (HyperLinkClickListener listener : listeners) {
            listener.hyperLinkClick(evt);
        }
    }
}
