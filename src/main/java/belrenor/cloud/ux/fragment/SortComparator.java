package belrenor.cloud.ux.fragment;

import java.util.Comparator;

import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;

/** URLs in alphabetical order. */
final class SortComparator implements Comparator<CloudInnerBWInfoEntity> {
    private final BWListBrowser browser;

    SortComparator(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public int compare(CloudInnerBWInfoEntity a, CloudInnerBWInfoEntity b) {
        return a.getUrl().compareToIgnoreCase(b.getUrl());
    }
}
