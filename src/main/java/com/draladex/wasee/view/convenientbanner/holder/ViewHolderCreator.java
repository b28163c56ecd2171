/*
 * A one-method factory interface: the banner calls createHolder whenever it needs a holder for a
 * page.
 */
package com.draladex.wasee.view.convenientbanner.holder;

/**
 * Makes the holder that draws one page of a ConvenientBanner.
 */
public interface ViewHolderCreator<Holder> {

    Holder createHolder();
}
