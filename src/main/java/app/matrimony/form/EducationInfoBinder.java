/*
 * Single-method callback that receives an EducationInfoFragment through its bind method.
 */
package app.matrimony.form;

public interface EducationInfoBinder {
    void bind(EducationInfoFragment fragment);
}
