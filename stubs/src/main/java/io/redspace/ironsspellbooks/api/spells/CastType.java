// Stand-in for Iron's CastType: how a spell is cast (at once, after a cast time, channelled, or charged).
package io.redspace.ironsspellbooks.api.spells;

public enum CastType {
    NONE, INSTANT, LONG, CONTINUOUS, CHARGE
}
