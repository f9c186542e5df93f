package popupdata;

/**
 * What a presenter hands its view; each view takes only the kinds its filterData accepts.
 */
public class PopupData {
}
