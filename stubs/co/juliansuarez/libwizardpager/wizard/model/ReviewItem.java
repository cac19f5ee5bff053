// Stand-in for WizardPager's ReviewItem: the pages' getReviewItems(ArrayList<ReviewItem>) takes a list
// of these; no page of the app adds one.
package co.juliansuarez.libwizardpager.wizard.model;

public class ReviewItem {
}
