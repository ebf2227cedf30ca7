package com.priverio.rest.model;

import java.util.ArrayList;
import java.util.List;

/** The user's folders, as the folders list endpoint returns them. */
public class SBFolderList {
    /**
     * Starts empty, so a list never assigned is empty rather than null.
     */
    private List<SBFolder> folders = new ArrayList<>();

    public List<SBFolder> getFolders() {
        return folders;
    }
}
