// Stand-in for Iron's RecastResult: why a recast window ended.
package io.redspace.ironsspellbooks.capabilities.magic;

public enum RecastResult {
    USED_ALL_RECASTS, TIMEOUT, USER_CANCEL, COUNTERSPELL, DEATH
}
