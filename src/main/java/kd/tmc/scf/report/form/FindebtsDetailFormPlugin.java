/*
 * Drives the filter panel and result list of a detail report over scf_findebtsbill records. It
 * seeds a whole-month date range and reacts to changes of the range and the statistics dimension.
 * Before querying it requires a start date, a business status and a deadline, then injects the
 * dimension and the report columns into the query. It also opens the bill behind a clicked row.
 * registerListener wires the list's hyperlinks to hyperLinkClick, and the filter_* model fields
 * are the state shared between the panel hooks and the query hooks.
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

public class FindebtsDetailFormPlugin extends AbstractReportFormPlugin implements HyperLinkClickListener
{
  //查询
  public boolean verifyQuery(ReportQueryParam queryParam)
  {
    // Three checks run in order (start date, business status, deadline), and each one ends the
    // method with its own 3000 ms tip. If only the deadline is empty, the first two pass and the
    // deadline tip shows. A null filter skips all three.
    FilterInfo filterInfo = queryParam.getFilter();
    if (filterInfo != null) {
      Object sdate = filterInfo.getValue("filter_startdate");
      if (sdate == null) {
        getView().showTipNotification(ResManager.loadKDString("“开始日期”不能为空。", "FindebtsDetailFormPlugin_1", "tmc-scf-report", new Object[0]), 3000);
        return false;
      }
      Object bizStatus = filterInfo.getValue("filter_bizstatus");
      if (bizStatus == null) {
        getView().showTipNotification(ResManager.loadKDString("“业务状态”不能为空。", "FindebtsDetailFormPlugin_7", "tmc-scf-report", new Object[0]), 3000);
        return false;
      }
      Object deadline = filterInfo.getValue("filter_deadline");
      if (deadline == null) {
        getView().showTipNotification(ResManager.loadKDString("“截止日期”不能为空。", "FindebtsDetailFormPlugin_9", "tmc-scf-report", new Object[0]), 3000);
        return false;
      }
    }
    // Once the filter checks pass, the required-input check on filter_statcurrency decides the
    // outcome.
    return TmcViewInputHelper.checkMustInput(getView(), getModel(), false, "filter_statcurrency");
  }

  /**
   * 注册事件
   */
  @Override
  public void registerListener(EventObject e) {
    super.registerListener(e);
    // Registering this plugin as the listener is what routes hyperlink clicks on reportlistap to
    // hyperLinkClick.
    ReportList reportList = (ReportList) getControl("reportlistap");
    reportList.addHyperClickListener(this);
  }

  /**
   * 面板创建后，给日期赋初始值
   */
  @Override
  public void afterCreateNewData(EventObject e) {
    this.getModel().setValue("filter_startdate", DateUtils.getFirstDayOfMonth(DateUtils.getCurrentDate()));
    // Unlike in the credit reports, the end defaults to the month's last day, so on the 17th the
    // range runs from the 1st to the end of that month.
    this.getModel().setValue("filter_enddate", DateUtils.getLastDayOfMonth(DateUtils.getCurrentDate()));
  }

  @Override
  public void propertyChanged(PropertyChangedArgs e) {
    String fieldKey = e.getProperty().getName();
    ChangeData[] changeData = e.getChangeSet();
    switch (fieldKey) {
      case "filter_range":
        // Only changeData[0] is used, and its new value must be a String or the cast fails.
        ReportHelper.selectDate(this.getModel(), (String) changeData[0].getNewValue());
        break;
      case "filter_statdim":
        // The model value, not the change set, decides whether to rerun the search: an emptied
        // dimension leaves the current results untouched.
        if (!EmptyUtil.isEmpty(this.getModel().getValue(fieldKey)))
          ReportHelper.autoSearch((ReportFilter) this.getControl("reportfilterap"), this.getView());
        break;
    }
  }

  /**
   * 参数值注入
   */
  @Override
  public void beforeQuery(ReportQueryParam queryParam) {
    FilterInfo filter = queryParam.getFilter();
    // Copies the dimension from the model into the query filter, then passes the filter and the
    // list control to ReportHelper.addReportColumn.
    filter.addFilterItem("filter_statdim", this.getModel().getValue("filter_statdim"));
    ReportHelper.addReportColumn(filter, (ReportList) this.getControl("reportlistap"));
  }

  /**
   * 按单据编号穿透打开单据
   */
  @Override
  public void hyperLinkClick(HyperLinkClickEvent evt) {
    int index = evt.getRowIndex();
    ReportList reportList = (ReportList) evt.getSource();
    IReportListModel reportModel = reportList.getReportModel();
    DynamicObject rowData = reportModel.getRowData(index);
    // The row contributes only its billno, which is used to fetch the matching scf_findebtsbill
    // id. If a bill is found, it opens read-only in a new main tab, with the id as a long primary
    // key and as the page id string. If no bill matches, nothing is shown.
    DynamicObject bill = QueryServiceHelper.queryOne("scf_findebtsbill", "id",
            new QFilter[]{new QFilter("billno", "=", rowData.getString("billno"))});
    if (EmptyUtil.isNoEmpty(bill)) {
      IFormView view = getView();
      BaseShowParameter parameter = new BaseShowParameter();
      parameter.setPkId(bill.getLong("id"));
      parameter.setParentFormId(view.getFormShowParameter().getParentFormId());
      parameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
      parameter.setFormId("scf_findebtsbill");
      parameter.setStatus(OperationStatus.VIEW);
      parameter.setPageId(bill.getString("id"));
      view.showForm(parameter);
    }
  }
}
