// Stand-in for Iron's SyncManaPacket: tells a client its mana.
package io.redspace.ironsspellbooks.network;

import io.redspace.ironsspellbooks.api.magic.MagicData;

public class SyncManaPacket {
    private final float mana;

    public SyncManaPacket(MagicData magicData) {
        this.mana = magicData.getMana();
    }

    /** What the client does with it: its mana display shows the value. */
    public String handle() {
        return String.format(java.util.Locale.ROOT, "mana %.2f", mana);
    }
}
