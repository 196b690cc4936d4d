/*
 * Plays the host for one report: opens the plug-in named by the argument on the stand-in host, then
 * takes a user's commands from standard input, one a line, and prints what the host shows.
 */
package kd.tmc.scf.report.example;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.StringJoiner;

import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.report.ReportQueryParam;
import kd.bos.form.FormShowParameter;
import kd.bos.report.ReportList;
import kd.bos.report.ReportView;
import kd.bos.report.plugin.AbstractReportFormPlugin;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Commands, one per line: set <field> [value], search, bill <entity> <id> <billno>, row
 * key=value..., click <row>. A bill is stored so that a later click can find it by the row's bill
 * number.
 */
public class ReportExample {

    /**
     * The set command parses typed dates with this format and text prints Date values with it, so
     * a date read in prints back in the same form.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    public static void main(String[] args) throws Exception {
        // Writes UTF-8 to standard output with autoflush on, so the Chinese tip texts print
        // whatever the default charset is, and each line appears at once.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // args[0] is a simple class name looked up inside kd.tmc.scf.report.form, such as
        // FincreditSumFormPlugin. With no argument this throws before anything prints.
        AbstractReportFormPlugin plugin = (AbstractReportFormPlugin) Class.forName("kd.tmc.scf.report.form." + args[0])
                .getDeclaredConstructor().newInstance();
        ReportView view = ReportView.open(plugin, "main");
        ReportList list = view.getReportList();
        out.println("opened " + args[0] + ", tree list: " + list.isTreeReportList());
        out.println("panel: " + text(view.getValues()));
        // Strict parsing makes a day such as 2023-02-30 throw ParseException instead of rolling
        // over into March, and that exception ends main.
        DAY.setLenient(false);
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            // The counts and the query reference are taken before the command runs. Afterwards
            // only the tips and forms the command added are printed, and a new query object shows
            // that a search ran.
            int tipCount = view.getTips().size();
            int formCount = view.getForms().size();
            ReportQueryParam lastQuery = list.getQueryParam();
            out.println("> " + line.trim());
            if (words[0].equals("set")) {
                // With no third word the field is set to null. A value shaped like yyyy-MM-dd
                // becomes a Date and any other value stays a String, so set filter_range quarter
                // passes the text quarter.
                Object value = words.length < 3 ? null : words[2].matches("\\d{4}-\\d{2}-\\d{2}") ? DAY.parse(words[2]) : words[2];
                view.setValue(words[1], value);
            } else if (words[0].equals("search")) {
                view.getReportFilter().search();
            } else if (words[0].equals("bill")) {
                DynamicObject bill = new DynamicObject();
                bill.set("id", words[2]);
                bill.set("billno", words[3]);
                QueryServiceHelper.store(words[1], bill);
            } else if (words[0].equals("row")) {
                DynamicObject row = new DynamicObject();
                for (int i = 1; i < words.length; i++) {
                    // The limit of 2 keeps later equals signs in the value, so a=b=c sets a to
                    // b=c. A word with no equals sign throws on pair[1].
                    String[] pair = words[i].split("=", 2);
                    row.set(pair[0], pair[1]);
                }
                list.getRows().add(row);
            } else if (words[0].equals("click")) {
                list.clickHyperLink(Integer.parseInt(words[1]));
            } else {
                out.println("unknown command");
                continue;
            }
            for (String tip : view.getTips().subList(tipCount, view.getTips().size())) {
                out.println("tip: " + tip);
            }
            for (FormShowParameter form : view.getForms().subList(formCount, view.getForms().size())) {
                // Each opened form is printed as a BaseShowParameter, so a parameter of any other
                // type throws ClassCastException here.
                out.println("form opened: " + form.getFormId() + ", key " + ((BaseShowParameter) form).getPkId()
                        + ", " + form.getStatus() + ", " + form.getOpenStyle().getShowType() + ", page " + form.getPageId()
                        + ", parent " + form.getParentFormId());
            }
            out.println("panel: " + text(view.getValues()));
            // Compared by reference: an accepted search stores a new ReportQueryParam on the list,
            // so a new object means a search ran, even when its filter values are unchanged.
            boolean ran = list.getQueryParam() != lastQuery;
            if (ran || words[0].equals("search")) {
                out.println("query ran: " + ran);
            }
            if (ran) {
                out.println("filter items: " + text(list.getQueryParam().getFilter().getFilterItems()));
                out.println("columns: " + list.getColumns());
            }
        }
    }

    private static String text(Map<String, Object> values) {
        StringJoiner joiner = new StringJoiner(", ", "{", "}");
        values.forEach((key, value) -> joiner.add(key + "=" + (value instanceof Date ? DAY.format((Date) value) : value)));
        return joiner.toString();
    }
}
