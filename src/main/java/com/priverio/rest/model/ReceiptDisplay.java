/*
 * Holds the server's layout of a receipt's detail screen. It covers general flags, a header with
 * category and colours, the original document, a summary, sections of rows, barcodes and
 * reminders. Gson fills it from JSON, and the nested types reuse SBReceiptDetailResponse's types
 * for categories, tender icons, section headers and rows. Every type here offers getters only.
 */
package com.priverio.rest.model;

import com.priverio.rest.model.reminder.ReminderStyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** How a receipt's detail screen shows the receipt, laid out by the server. */
public class ReceiptDisplay implements Serializable {
    private General general;
    private Header header;
    private Original original;
    private Summary summary;
    /**
     * These lists start empty, so a missing key in the JSON leaves an empty list instead of null.
     * Gson keeps field initialisers because it can use the implicit no-argument constructor. An
     * explicit null in the JSON still replaces the list.
     */
    private List<Section> sections = new ArrayList<>();
    private List<BarcodeModel> barcodes = new ArrayList<>();
    private Reminders reminders;

    public General getGeneral() {
        return general;
    }

    public Header getHeader() {
        return header;
    }

    public Original getOriginal() {
        return original;
    }

    public Summary getSummary() {
        return summary;
    }

    public List<Section> getSections() {
        return sections;
    }

    public List<BarcodeModel> getBarcodes() {
        return barcodes;
    }

    public Reminders getReminders() {
        return reminders;
    }

    /** The kinds of original document a receipt can have ({@link Original#getType()}). */
    public enum OriginalType {
        /**
         * The constants are lowercase, so OriginalType.valueOf matches the strings image, html and
         * pdf exactly. Any other value, including a different case, makes valueOf throw
         * IllegalArgumentException.
         */
        image, html, pdf
    }

    public static class General implements Serializable {
        private boolean validationRequired;
        private boolean hasEnhanced;

        public boolean isValidationRequired() {
            return validationRequired;
        }

        public boolean getHasEnhanced() {
            return hasEnhanced;
        }
    }

    public static class Header implements Serializable {
        private SBReceiptDetailResponse.ReceiptCategory receiptCategory;
        private String backgroundImage;
        private String tearColor;
        private TopBar topBar;

        public SBReceiptDetailResponse.ReceiptCategory getReceiptCategory() {
            return receiptCategory;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getTearColor() {
            return tearColor;
        }

        public TopBar getTopBar() {
            return topBar;
        }
    }

    /**
     * type is a plain String rather than OriginalType, so an unknown value from the server still
     * parses without error.
     */
    public static class Original implements Serializable {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Summary implements Serializable {
        private String dateLine1;
        private String dateLine2;
        private String dividingDotColor;
        private String message;
        private String amount;
        private String notes;
        /**
         * This list also starts empty, so a summary without tender icons gives an empty list.
         */
        private List<SBReceiptDetailResponse.TenderIcon> tenderIcons = new ArrayList<>();

        public String getDateLine1() {
            return dateLine1;
        }

        public String getDateLine2() {
            return dateLine2;
        }

        public String getDividingDotColor() {
            return dividingDotColor;
        }

        public String getMessage() {
            return message;
        }

        public String getAmount() {
            return amount;
        }

        public String getNotes() {
            return notes;
        }

        public List<SBReceiptDetailResponse.TenderIcon> getTenderIcons() {
            return tenderIcons;
        }
    }

    public static class Section implements Serializable {
        private String type;
        private SBReceiptDetailResponse.SectionHeader header;
        /**
         * Rows default to an empty list when the section has none in the JSON.
         */
        private List<SBReceiptDetailResponse.Row> rows = new ArrayList<>();

        public String getType() {
            return type;
        }

        public SBReceiptDetailResponse.SectionHeader getHeader() {
            return header;
        }

        public List<SBReceiptDetailResponse.Row> getRows() {
            return rows;
        }
    }

    public static class Reminders implements Serializable {
        /**
         * The reminder styles also default to an empty list when the key is absent.
         */
        private List<ReminderStyle> remindersList = new ArrayList<>();

        public List<ReminderStyle> getRemindersList() {
            return remindersList;
        }
    }
}
