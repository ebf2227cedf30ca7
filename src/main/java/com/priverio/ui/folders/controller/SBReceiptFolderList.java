/*
 * Empty interface with no members to implement.
 */
package com.priverio.ui.folders.controller;

public interface SBReceiptFolderList {
}
