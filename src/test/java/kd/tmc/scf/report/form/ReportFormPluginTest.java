package kd.tmc.scf.report.form;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.ShowType;
import kd.bos.bill.OperationStatus;
import kd.bos.report.ReportList;
import kd.bos.report.ReportView;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.bos.servicehelper.QueryServiceHelper;

class ReportFormPluginTest {

    private static final List<Class<? extends AbstractReportFormPlugin>> ALL = Arrays.asList(FincreditDetailFormPlugin.class,
            FincreditSumFormPlugin.class, FindebtsDetailFormPlugin.class, FindebtsSumFormPlugin.class);
    private static final LocalDate TODAY = LocalDate.now();

    private static ReportView open(Class<? extends AbstractReportFormPlugin> type) throws Exception {
        return ReportView.open(type.getDeclaredConstructor().newInstance(), "main");
    }

    private static boolean isDebts(Class<?> type) {
        return type.getSimpleName().startsWith("Findebts");
    }

    /**
     * These are the fields each report checks before a search. The first is the start date, which
     * open already fills, and the query-check test clears the fields in reverse of this order.
     */
    private static List<String> required(Class<?> type) {
        return isDebts(type) ? Arrays.asList("filter_startdate", "filter_bizstatus", "filter_deadline", "filter_statcurrency")
                : Arrays.asList("filter_startdate", "filter_bizstatus", "filter_statcurrency");
    }

    /** Fills the fields the report requires beside the default start date. */
    private static ReportView openFilled(Class<? extends AbstractReportFormPlugin> type) throws Exception {
        ReportView view = open(type);
        // Skips the start date and sets the rest to a placeholder that is not empty. Each change
        // reaches the plug-in's propertyChanged.
        required(type).subList(1, required(type).size()).forEach(field -> view.setValue(field, "x"));
        return view;
    }

    private static void assertRange(ReportView view, LocalDate start, LocalDate end) {
        assertEquals(start, day(view.getValue("filter_startdate")));
        assertEquals(end, day(view.getValue("filter_enddate")));
    }

    private static LocalDate day(Object date) {
        // Reads the Date in the system zone, the zone DateUtils uses for start of day, so a date
        // the plug-in sets comes back as the same calendar day.
        return ((Date) date).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    @Test
    void defaultRangeOnOpen() throws Exception {
        for (Class<? extends AbstractReportFormPlugin> type : ALL) {
            LocalDate end = isDebts(type) ? TODAY.withDayOfMonth(TODAY.lengthOfMonth()) : TODAY;
            assertRange(open(type), TODAY.withDayOfMonth(1), end);
        }
    }

    @Test
    void quickRangeSetsBothDates() throws Exception {
        LocalDate month = TODAY.withDayOfMonth(1);
        // This is the first month of the quarter. For August, (8 - 1) / 3 * 3 + 1 = 7, so the
        // range runs from July 1 to September 30.
        LocalDate quarter = month.withMonth((TODAY.getMonthValue() - 1) / 3 * 3 + 1);
        for (Class<? extends AbstractReportFormPlugin> type : ALL) {
            ReportView view = open(type);
            view.setValue("filter_range", "quarter");
            assertRange(view, quarter, quarter.plusMonths(3).minusDays(1));
            view.setValue("filter_range", "month");
            assertRange(view, month, month.plusMonths(1).minusDays(1));
            view.setValue("filter_range", "year");
            assertRange(view, TODAY.withDayOfYear(1), TODAY.withMonth(12).withDayOfMonth(31));
            // Clearing the quick range must leave the dates of the last range in place.
            view.setValue("filter_range", null);
            assertRange(view, TODAY.withDayOfYear(1), TODAY.withMonth(12).withDayOfMonth(31));
        }
    }

    @Test
    void dimensionChangeRerunsSearch() throws Exception {
        for (Class<? extends AbstractReportFormPlugin> type : ALL) {
            ReportView view = openFilled(type);
            // Choosing a dimension on a filled panel must run a search. Clearing it must not, so
            // the same query object stays on the list.
            view.setValue("filter_statdim", "org");
            ReportQueryParam query = view.getReportList().getQueryParam();
            assertNotNull(query, type.getSimpleName());
            view.setValue("filter_statdim", null);
            assertSame(query, view.getReportList().getQueryParam());
        }
    }

    @Test
    void queryCheckRefusesFirstMissingValueWithItsOwnTip() throws Exception {
        for (Class<? extends AbstractReportFormPlugin> type : ALL) {
            ReportView view = openFilled(type);
            view.getReportFilter().search();
            ReportQueryParam query = view.getReportList().getQueryParam();
            assertNotNull(query, type.getSimpleName());
            List<String> fields = new ArrayList<>(required(type));
            Collections.reverse(fields);
            // Fields are cleared from last to first, so each search meets a new first missing
            // field. For a debts report that is statcurrency alone, then deadline ahead of it, and
            // so on back to the start date.
            for (String field : fields) {
                view.setValue(field, null);
                int tips = view.getTips().size();
                view.getReportFilter().search();
                assertEquals(tips + 1, view.getTips().size(), field);
                // The new tip must differ from every earlier one, so each refusal has to name its
                // own field.
                assertFalse(view.getTips().subList(0, tips).contains(view.getTips().get(tips)), field);
                // Refused searches keep the query of the first, accepted search.
                assertSame(query, view.getReportList().getQueryParam());
            }
        }
    }

    @Test
    void queryCarriesDimensionAndItsColumn() throws Exception {
        for (Class<? extends AbstractReportFormPlugin> type : ALL) {
            ReportView view = openFilled(type);
            ReportList list = view.getReportList();
            // A column already on the list stays behind the dimension column. The dimension column
            // goes first and is replaced, not added again, when the dimension changes.
            list.getColumns().add("billno");
            view.setValue("filter_statdim", "org");
            assertEquals("org", list.getQueryParam().getFilter().getValue("filter_statdim"));
            assertEquals(Arrays.asList("org", "billno"), list.getColumns());
            view.setValue("filter_statdim", "currency");
            assertEquals(Arrays.asList("currency", "billno"), list.getColumns());
            view.setValue("filter_statdim", null);
            // Setting the dimension to null runs no search, so one is run here to drop the old
            // dimension column.
            view.getReportFilter().search();
            assertEquals(Collections.singletonList("billno"), list.getColumns());
        }
    }

    @Test
    void onlySummaryReportsAreTrees() throws Exception {
        for (Class<? extends AbstractReportFormPlugin> type : ALL) {
            assertEquals(type.getSimpleName().endsWith("SumFormPlugin"), open(type).getReportList().isTreeReportList());
        }
    }

    @Test
    void drillThroughOpensTheBillReadOnly() throws Exception {
        for (Class<? extends AbstractReportFormPlugin> type : Arrays.asList(FincreditDetailFormPlugin.class, FindebtsDetailFormPlugin.class)) {
            String entity = isDebts(type) ? "scf_findebtsbill" : "scf_fincreditbill";
            ReportView view = open(type);
            // The static store keeps this record for the rest of the run. Row 0 matches its bill
            // number and row 1 matches none.
            QueryServiceHelper.store(entity, row("id", "1001", "billno", entity + "-1"));
            view.getReportList().getRows().addAll(Arrays.asList(row("billno", entity + "-1"), row("billno", "none")));
            view.getReportList().clickHyperLink(0);
            BaseShowParameter form = (BaseShowParameter) view.getForms().get(0);
            // The primary key and the page id both come from the stored record's id, and the
            // parent is the id passed to open.
            assertEquals(Arrays.asList(entity, "1001", OperationStatus.VIEW, ShowType.MainNewTabPage, "1001", "main"),
                    Arrays.asList(form.getFormId(), String.valueOf(form.getPkId()), form.getStatus(),
                            form.getOpenStyle().getShowType(), form.getPageId(), form.getParentFormId()));
            view.getReportList().clickHyperLink(1);
            assertEquals(1, view.getForms().size());
            // A row with no stored bill opens no form. The credit report then shows one tip and
            // the debts report shows none.
            assertEquals(isDebts(type) ? 0 : 1, view.getTips().size());
        }
    }

    private static DynamicObject row(String... pairs) {
        DynamicObject row = new DynamicObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.set(pairs[i], pairs[i + 1]);
        }
        return row;
    }
}
