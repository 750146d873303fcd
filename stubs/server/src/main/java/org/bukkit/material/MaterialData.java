// Stand-in for Bukkit's org.bukkit.material.MaterialData: an item's data value (wool colour, head type...).
package org.bukkit.material;

public class MaterialData {
    private byte data;

    public MaterialData(byte data) {
        this.data = data;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }
}
