// Stand-in for the host platform's places a form opens in.
package kd.bos.form;

public enum ShowType {
    MainNewTabPage
}
