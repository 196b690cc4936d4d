/*
 * Shared steps of the supply-chain-finance report plug-ins: quick date ranges on the filter panel,
 * rerunning the search, and the list's dimension column that follows filter_statdim.
 */
package kd.tmc.scf.report.helper;

import java.util.Calendar;
import java.util.List;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.report.FilterInfo;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.IFormView;
import kd.bos.report.ReportList;
import kd.bos.report.filter.ReportFilter;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;

public class ReportHelper {

    /**
     * 快捷日期范围：本月、本季、本年
     */
    public static void selectDate(IDataModel model, String range) {
        int months = "month".equals(range) ? 1 : "quarter".equals(range) ? 3 : "year".equals(range) ? 12 : 0;
        if (months == 0) {
            return;
        }
        // Counting from the 1st of the month keeps a month step from rolling over on the 31st.
        Calendar start = Calendar.getInstance();
        start.setTime(DateUtils.getFirstDayOfMonth(DateUtils.getCurrentDate()));
        start.add(Calendar.MONTH, -(start.get(Calendar.MONTH) % months));
        Calendar lastMonth = (Calendar) start.clone();
        lastMonth.add(Calendar.MONTH, months - 1);
        model.setValue("filter_startdate", start.getTime());
        model.setValue("filter_enddate", DateUtils.getLastDayOfMonth(lastMonth.getTime()));
    }

    /**
     * 自动查询
     */
    public static void autoSearch(ReportFilter reportFilter, IFormView view) {
        reportFilter.search();
    }

    /**
     * 明细表：统计维度列放在首列
     */
    public static void addReportColumn(FilterInfo filter, ReportList reportList) {
        List<String> columns = reportList.getColumns();
        // The list still holds the previous search's query, whose dimension column is replaced.
        ReportQueryParam lastQuery = reportList.getQueryParam();
        if (lastQuery != null) {
            columns.remove(lastQuery.getFilter().getValue("filter_statdim"));
        }
        Object statDim = filter.getValue("filter_statdim");
        if (EmptyUtil.isNoEmpty(statDim)) {
            columns.add(0, (String) statDim);
        }
    }

    /**
     * 汇总表：统计维度列放在首列
     */
    public static void addSumReportColumn(FilterInfo filter, ReportList reportList) {
        addReportColumn(filter, reportList);
    }
}
