/*
 * Drives the filter panel of a debts summary report. It seeds a whole-month date range, handles
 * changes of the range and the statistics dimension, and requires a start date, business status
 * and deadline. It then injects the dimension and the summary columns into the query. The list is
 * shown as a tree and has no hyperlink handling. afterCreateNewData and propertyChanged write the
 * filter_* model fields that verifyQuery and beforeQuery later read.
 */
package kd.tmc.scf.report.form;

import java.util.EventObject;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.report.ReportList;
import kd.bos.report.events.TreeReportListEvent;
import kd.bos.report.filter.ReportFilter;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.tmc.fbp.common.helper.TmcViewInputHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.scf.report.helper.ReportHelper;

public class FindebtsSumFormPlugin extends AbstractReportFormPlugin {

    /**
     * 查询
     */
    @Override
    public boolean verifyQuery(ReportQueryParam queryParam) {
        // Checks stop at the first empty value, in the order start date, business status,
        // deadline, each shown as a 3000 ms tip. With a null filter all three are skipped and only
        // the filter_statcurrency check remains.
        FilterInfo filterInfo = queryParam.getFilter();
        if (filterInfo != null) {
            Object sdate = filterInfo.getValue("filter_startdate");
            if (sdate == null) {
                this.getView().showTipNotification(ResManager.loadKDString("开始放款日期不能为空。", "FindebtsSumFormPlugin_1", "tmc-scf-report", new Object[0]), 3000);
                return false;
            }
            Object bizStatus = filterInfo.getValue("filter_bizstatus");
            if (bizStatus == null) {
                this.getView().showTipNotification(ResManager.loadKDString("“业务状态”不能为空。", "FindebtsSumFormPlugin_2", "tmc-scf-report", new Object[0]), 3000);
                return false;
            }
            Object deadline = filterInfo.getValue("filter_deadline");
            if (deadline == null) {
                this.getView().showTipNotification(ResManager.loadKDString("“截止日期”不能为空。", "FindebtsSumFormPlugin_4", "tmc-scf-report", new Object[0]), 3000);
                return false;
            }
        }
        return TmcViewInputHelper.checkMustInput(this.getView(), this.getModel(), false, "filter_statcurrency");
    }

    /**
     * 面板创建后，给日期赋初始值
     */
    @Override
    public void afterCreateNewData(EventObject e) {
        // The start is the first day and the end the last day of the current month, so on the 17th
        // the whole month is selected.
        this.getModel().setValue("filter_startdate", DateUtils.getFirstDayOfMonth(DateUtils.getCurrentDate()));
        this.getModel().setValue("filter_enddate", DateUtils.getLastDayOfMonth(DateUtils.getCurrentDate()));
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        ChangeData[] changeData = e.getChangeSet();
        // For filter_range, the first change's new value goes to ReportHelper.selectDate. For
        // filter_statdim, a non-empty model value triggers ReportHelper.autoSearch on the filter
        // panel, and an empty one does nothing.
        switch (fieldKey) {
            case "filter_range":
                ReportHelper.selectDate(this.getModel(), (String) changeData[0].getNewValue());
                break;
            case "filter_statdim":
                if (!EmptyUtil.isEmpty(this.getModel().getValue(fieldKey))) {
                    ReportHelper.autoSearch((ReportFilter) this.getControl("reportfilterap"), this.getView());
                }
        }
    }

    /**
     * 参数值注入
     */
    @Override
    public void beforeQuery(ReportQueryParam queryParam) {
        // The superclass hook runs first. Then the dimension is added from the model, and
        // ReportHelper.addSumReportColumn gets the filter and the list control.
        super.beforeQuery(queryParam);
        FilterInfo filter = queryParam.getFilter();
        filter.addFilterItem("filter_statdim", this.getModel().getValue("filter_statdim"));
        ReportHelper.addSumReportColumn(filter, (ReportList) this.getControl("reportlistap"));
    }

    /**
     * 树形结构
     */
    @Override
    public void setTreeReportList(TreeReportListEvent event) {
        // Turns the report list into a tree layout.
        event.setTreeReportList(true);
    }
}
