/*
 * Single-method callback that receives a ProfessionalInfoFragment through its bind method.
 */
package app.matrimony.form;

public interface ProfessionalInfoBinder {
    void bind(ProfessionalInfoFragment fragment);
}
