// Stand-in for DocType of the MiSnap check-capture SDK (com.miteksystems.misnap, a vendor SDK no
// public registry serves): the kind of document being captured ("CheckFront" or "CheckBack").
package com.miteksystems.misnap.params;

public class DocType {
    private final String name;

    public DocType(String name) {
        this.name = name;
    }

    public boolean isCheckBack() {
        return "CheckBack".equals(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
