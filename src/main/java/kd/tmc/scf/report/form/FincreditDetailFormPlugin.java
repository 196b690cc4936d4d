/*
 * Drives the filter panel and result list of a detail report over scf_fincreditbill records. It
 * seeds the date range when the panel's data is created and reacts to changes of the range and the
 * statistics dimension. It checks the required filters before a query, then injects the dimension
 * and the report columns into the query. When a row's hyperlink is clicked, it opens the matching
 * bill. The filter_* model fields are the shared state: afterCreateNewData and propertyChanged
 * write them, and verifyQuery and beforeQuery read them back.
 */
package kd.tmc.scf.report.form;

import java.util.EventObject;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.IReportListModel;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.orm.query.QFilter;
import kd.bos.report.ReportList;
import kd.bos.report.filter.ReportFilter;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.helper.TmcViewInputHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.scf.report.helper.ReportHelper;

public class FincreditDetailFormPlugin extends AbstractReportFormPlugin implements HyperLinkClickListener {

    /**
     * 查询
     */
    @Override
    public boolean verifyQuery(ReportQueryParam queryParam) {
        // Checks run in a fixed order and stop at the first missing value. If both start date and
        // business status are empty, only the start-date tip appears, for 3000 ms. A null filter
        // skips both checks and leaves the decision to the currency check alone.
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
        // Reached only when both filter values are present. The result of the required-input check
        // on filter_statcurrency becomes the method's answer, so a missing currency still blocks
        // the query.
        return TmcViewInputHelper.checkMustInput(this.getView(), this.getModel(), false, "filter_statcurrency");
    }

    /**
     * 注册事件
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Without this subscription, hyperLinkClick below is never called for clicks in the
        // reportlistap list control.
        ReportList reportList = (ReportList) getControl("reportlistap");
        reportList.addHyperClickListener(this);
    }

    /**
     * 按单据编号穿透打开单据
     */
    @Override
    public void hyperLinkClick(HyperLinkClickEvent evt) {
        int index = evt.getRowIndex();
        ReportList reportList = (ReportList) evt.getSource();
        IReportListModel reportModel = reportList.getReportModel();
        // The clicked row is used only for its billno, which is matched against scf_fincreditbill
        // to fetch just the id field.
        DynamicObject rowData = reportModel.getRowData(index);
        DynamicObject fincreditBill = QueryServiceHelper.queryOne("scf_fincreditbill", "id",
                new QFilter[]{new QFilter("billno", "=", rowData.getString("billno"))});
        if (EmptyUtil.isNoEmpty(fincreditBill)) {
            String fincreditBillID = fincreditBill.getString("id");
            IFormView view = this.getView();
            // Opens the bill read-only in a new main tab under the report's parent form. The bill
            // id, passed as a string, serves as both the primary key and the page id.
            BaseShowParameter parameter = new BaseShowParameter();
            parameter.setPkId(fincreditBillID);
            parameter.setParentFormId(view.getFormShowParameter().getParentFormId());
            parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
            parameter.setFormId("scf_fincreditbill");
            parameter.setStatus(OperationStatus.VIEW);
            parameter.setPageId(fincreditBillID);
            view.showForm(parameter);
        } else {
            // When no bill has that number, the user gets a tip instead of a form.
            this.getView().showTipNotification(ResManager.loadKDString("您所查询的数据不存在，请检查后再进行操作。", "FincreditDetailFormPlugin_7", "tmc-scf-report", new Object[0]));
        }
    }

    /**
     * 面板创建后，给日期赋初始值
     */
    @Override
    public void afterCreateNewData(EventObject e) {
        // Defaults the range to month-to-date: on the 17th of a month the start is the 1st and the
        // end is the 17th.
        this.getModel().setValue("filter_startdate", DateUtils.getFirstDayOfMonth(DateUtils.getCurrentDate()));
        this.getModel().setValue("filter_enddate", DateUtils.getCurrentDate());
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        ChangeData[] changeData = e.getChangeSet();
        // For filter_range only the first entry of the change set is read. For filter_statdim the
        // current model value is checked instead: clearing the dimension does not rerun the
        // search, while any non-empty choice triggers ReportHelper.autoSearch on the filter panel.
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
        // The statistics dimension is copied from the model into the query filter so the query
        // receives it alongside the panel's filters. ReportHelper.addReportColumn is then given
        // the filter and the list control.
        FilterInfo filter = queryParam.getFilter();
        filter.addFilterItem("filter_statdim", this.getModel().getValue("filter_statdim"));
        ReportHelper.addReportColumn(filter, (ReportList) this.getControl("reportlistap"));
    }
}
