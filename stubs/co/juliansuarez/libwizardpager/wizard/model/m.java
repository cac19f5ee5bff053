// Stand-in for WizardPager's ReviewItem (shrunk name kept as called).
package co.juliansuarez.libwizardpager.wizard.model;

public class m {

    private final String title;
    private final String displayValue;
    private final String pageKey;

    public m(String title, String displayValue, String pageKey) {
        this.title = title;
        this.displayValue = displayValue;
        this.pageKey = pageKey;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public String getPageKey() {
        return pageKey;
    }
}
