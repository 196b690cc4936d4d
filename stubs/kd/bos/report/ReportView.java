// Stand-in for the host platform's view of an opened report: its panel, list, tips and opened forms.
package kd.bos.report;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.report.events.TreeReportListEvent;
import kd.bos.report.filter.ReportFilter;
import kd.bos.report.plugin.AbstractReportFormPlugin;

public class ReportView implements IFormView, IDataModel {

    private final AbstractReportFormPlugin plugin;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Control> controls = new HashMap<>();
    private final FormShowParameter formShowParameter = new FormShowParameter();
    private final List<String> tips = new ArrayList<>();
    private final List<FormShowParameter> forms = new ArrayList<>();

    private ReportView(AbstractReportFormPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * 打开报表
     */
    public static ReportView open(AbstractReportFormPlugin plugin, String parentFormId) {
        ReportView view = new ReportView(plugin);
        view.formShowParameter.setParentFormId(parentFormId);
        ReportList reportList = new ReportList();
        view.controls.put("reportlistap", reportList);
        view.controls.put("reportfilterap", new ReportFilter(plugin, view.values, reportList));
        plugin.setView(view);
        EventObject e = new EventObject(view);
        plugin.registerListener(e);
        TreeReportListEvent treeEvent = new TreeReportListEvent();
        plugin.setTreeReportList(treeEvent);
        reportList.setTreeReportList(treeEvent.isTreeReportList());
        plugin.afterCreateNewData(e);
        return view;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    public List<String> getTips() {
        return tips;
    }

    public List<FormShowParameter> getForms() {
        return forms;
    }

    public ReportList getReportList() {
        return (ReportList) controls.get("reportlistap");
    }

    public ReportFilter getReportFilter() {
        return (ReportFilter) controls.get("reportfilterap");
    }

    @Override
    public Object getValue(String key) {
        return values.get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        Object oldValue = values.put(key, value);
        if (!Objects.equals(oldValue, value)) {
            plugin.propertyChanged(new PropertyChangedArgs(() -> key, new ChangeData[]{new ChangeData(oldValue, value)}));
        }
    }

    @Override
    public IDataModel getModel() {
        return this;
    }

    @Override
    public Control getControl(String key) {
        return controls.get(key);
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public void showTipNotification(String tip, int duration) {
        // The duration is ignored and the tip is only added to tips, whereas the platform's view
        // shows it to the user for that time.
        tips.add(tip);
    }

    @Override
    public void showTipNotification(String tip) {
        tips.add(tip);
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        // Only records the parameters; unlike the platform, no form is opened.
        forms.add(parameter);
    }
}
