// Stand-in for the maker's server (which can't be had): the current shop's three pictures, each
// set to a file uploaded before (fileCall/upload). State used: merchants {logoFileId (logo),
// picFileId (home banner), merFileId (storefront photo)}; ShopServices.getMchMsg shows them.
package stub;

import static stub.Backend.fail;
import static stub.Backend.ok;

public final class ImageServices {

    private ImageServices() {
    }

    public static void register(Backend b) {
        image(b, "doSetLogoImage", "logoFileId");
        image(b, "doSetPicImage", "picFileId");
        image(b, "doSetMerImage", "merFileId");
    }

    /** jhsj.merchantHandler.<name> [fileId]: sets the current shop's field to a stored file. */
    private static void image(Backend b, String name, final String field) {
        b.shopService("jhsj.merchantHandler." + name, c -> {
            if (c.backend.file(c.lng(0)) == null) return fail("图片不存在");
            c.merchant().put(field, c.lng(0));
            return ok(null);
        });
    }
}
