package lokal.libraries.common.api.datamodels.classifieds;

import lokal.libraries.common.api.datamodels.ads.Ad;

/**
 * A classified card in the feed (list type 1040): the same creatives and tap target as an [Ad],
 * as a list object of its own kind.
 */
public class Classified extends Ad {

    // Classifieds are their own kind of list object; profiles are 1, form options 0, ads 2.
    @Override
    public int getObjectType() {
        return 3;
    }
}
