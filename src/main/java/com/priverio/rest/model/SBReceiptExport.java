/*
 * Describes a receipt export job: its id, status, output formats, produced file, the search
 * criteria used, timestamps and result count. Status checks compare against two fixed strings, so
 * a null or any other status makes both isFailed and isReady false. toString gives a one-line
 * summary, and BY_CREATED_AT orders exports newest first.
 */
package com.priverio.rest.model;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SBReceiptExport {

    private static final String STATUS_FAILED = "failed";
    private static final String STATUS_COMPLETED = "completed";

    private String id;
    private String status;
    private List<String> outputFormats;
    private String contentType;
    private String fileName;
    private String fileURL;
    private SBSearchCriteria criteria;
    private Date createdAt;
    private Date destructionTime;
    /**
     * Stays at -1 until something assigns a size, so a caller can tell an unset count from a zero
     * count.
     */
    private int resultSize = -1;

    public String getContentType() {
        return contentType;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileURL() {
        return fileURL;
    }

    public String getId() {
        return id;
    }

    public List<String> getOutputFormats() {
        // Wraps the list read-only, so callers cannot change the export's formats through it.
        return Collections.unmodifiableList(outputFormats);
    }

    public int getResultSize() {
        return resultSize;
    }

    public String getStatus() {
        return status;
    }

    public boolean isFailed(){
        // The constant is the receiver, so a null status returns false instead of throwing.
        return STATUS_FAILED.equals(status);
    }

    public boolean isReady() {
        return STATUS_COMPLETED.equals(status);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        // Leaves out contentType, fileName and fileURL.
        return "SBReceiptExport{" + "id='" + id + '\'' + ", status='" + status + '\'' + ", outputFormats="
            + outputFormats + ", criteria=" + criteria + ", createdAt=" + createdAt + ", destructionTime="
            + destructionTime + ", resultSize=" + resultSize + '}';
    }

    public static final Comparator<SBReceiptExport> BY_CREATED_AT = new Comparator<SBReceiptExport>() {
        @Override
        public int compare(SBReceiptExport lhs, SBReceiptExport rhs) {
            // Arguments are swapped to sort in descending order; createdAt must be set on both
            // exports or compareTo throws.
            return rhs.createdAt.compareTo(lhs.createdAt);
        }
    };

}
