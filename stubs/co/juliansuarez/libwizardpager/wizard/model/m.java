// Stand-in for WizardPager's ReviewItem (shrunk name kept as called): the pages' b(ArrayList<m>) takes a list
// of these; no page of the app adds one.
package co.juliansuarez.libwizardpager.wizard.model;

public class m {
}
