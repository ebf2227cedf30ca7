/*
 * Wraps a list of tips in a public field that its getter and setter also expose.
 */
package com.priverio.rest.model;

import java.util.List;

public class SBTipsResponse {
    public List<SBTip> tips;

    public List<SBTip> getTips() {
        return tips;
    }

    public void setTips(List<SBTip> tips) {
        this.tips = tips;
    }
}
