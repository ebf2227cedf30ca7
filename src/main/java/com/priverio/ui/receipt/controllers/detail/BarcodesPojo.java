/*
 * Serializable holder for a barcode list, so the whole list can travel to BarcodeActivity as one
 * intent extra.
 */
package com.priverio.ui.receipt.controllers.detail;

import com.priverio.rest.model.BarcodeModel;

import java.io.Serializable;
import java.util.List;

public class BarcodesPojo implements Serializable {

    public List<BarcodeModel> mBarcodes;

    public BarcodesPojo(List<BarcodeModel> barcodeModels){
        mBarcodes = barcodeModels;
    }
}
