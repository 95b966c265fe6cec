/*
 * A rewarded video; adds nothing to IAdInterface and only marks the type.
 */
package com.nortarix.monetization.ads.infrastructure.interfaces;

public interface IRewardedVideoInterface extends IAdInterface {
}
