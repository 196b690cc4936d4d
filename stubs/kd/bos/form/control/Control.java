// Stand-in for the host platform's base class of form controls.
package kd.bos.form.control;

public class Control {
}
