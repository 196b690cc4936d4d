// Stand-in for the host platform's event asking whether a report list is a tree.
package kd.bos.report.events;

public class TreeReportListEvent {

    private boolean treeReportList;

    public boolean isTreeReportList() {
        return treeReportList;
    }

    public void setTreeReportList(boolean treeReportList) {
        this.treeReportList = treeReportList;
    }
}
