/*
 * Drives the filter panel of a summary report with the same required-filter checks, month-to-date
 * defaults and change handling as the credit detail report. It differs in two ways: it adds
 * columns through ReportHelper.addSumReportColumn, and it asks the platform to render the list as
 * a tree. No hyperlink listener is registered, so clicking a row opens nothing. The filter_* model
 * fields are written by afterCreateNewData and propertyChanged and read back by verifyQuery and
 * beforeQuery.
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

public class FincreditSumFormPlugin extends AbstractReportFormPlugin {

    /**
     * 查询
     */
    @Override
    public boolean verifyQuery(ReportQueryParam queryParam) {
        // Start date is checked before business status, and only the first missing one is
        // reported, as a 3000 ms tip. With no filter at all, the outcome rests on the
        // filter_statcurrency check alone.
        FilterInfo filterInfo = queryParam.getFilter();
        if (filterInfo != null) {
            Object sdate = filterInfo.getValue("filter_startdate");
            if (sdate == null) {
                this.getView().showTipNotification(ResManager.loadKDString("收款开始日期不能为空。", "FincreditDetailFormPlugin_1", "tmc-scf-report", new Object[0]), 3000);
                return false;
            }
            Object bizStatus = filterInfo.getValue("filter_bizstatus");
            if (bizStatus == null) {
                this.getView().showTipNotification(ResManager.loadKDString("“业务状态”不能为空。", "FincreditDetailFormPlugin_8", "tmc-scf-report", new Object[0]), 3000);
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
        // Seeds the start with the first day of the current month and the end with today, so on
        // the 17th the range runs from the 1st to the 17th.
        this.getModel().setValue("filter_startdate", DateUtils.getFirstDayOfMonth(DateUtils.getCurrentDate()));
        this.getModel().setValue("filter_enddate", DateUtils.getCurrentDate());
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        ChangeData[] changeData = e.getChangeSet();
        // For filter_range only the first change in the set is read. For filter_statdim,
        // ReportHelper.autoSearch reruns the search only when the model now holds a non-empty
        // value.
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
        FilterInfo filter = queryParam.getFilter();
        // The dimension is added to the query filter from the model before
        // ReportHelper.addSumReportColumn receives the filter and the list control.
        filter.addFilterItem("filter_statdim", this.getModel().getValue("filter_statdim"));
        ReportHelper.addSumReportColumn(filter, (ReportList) this.getControl("reportlistap"));
    }

    /**
     * 树形结构
     */
    @Override
    public void setTreeReportList(TreeReportListEvent event) {
        // Setting true switches the report list to a tree layout.
        event.setTreeReportList(true);
    }
}
