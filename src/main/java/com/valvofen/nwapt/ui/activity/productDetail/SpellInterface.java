/*
 * Declares two callbacks, checkSpell and spellShare, each given a list position and an int type.
 */
package com.valvofen.nwapt.ui.activity.productDetail;

public interface SpellInterface {
    void checkSpell(int position, int type);
    void spellShare(int position, int type);
}
