/*
 * Single-method callback that receives a PersonalInfoFragment through its bind method.
 */
package app.matrimony.form;

public interface PersonalInfoBinder {
    void bind(PersonalInfoFragment fragment);
}
