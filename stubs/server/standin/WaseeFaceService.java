/*
 * Photos are numbered by their index in a list that only grows, so each returned URL stays valid.
 * The score maps a mean luma of 128 to 10.0, 0 to 1.0 and 255 to 1.1.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static standin.StandInServer.ok;

/**
 * Stand-in for the face-score service (port 8084; a plain stand-in, not a face model): /V1/face
 * takes a photo as the multipart part "file", keeps it, serves it back under /V1/img/ and scores
 * it from 1 to 10 by how well it is exposed (its mean brightness against mid-grey). A file that is
 * not an image is refused.
 */
public class WaseeFaceService {

    static final int PORT = 8084;

    /** The photos scored, in order; photo n is served as /V1/img/n.jpg. */
    public final List<byte[]> photos = new ArrayList<>();

    void register(StandInServer server) {
        server.route(PORT, "/V1/face", this::score);
        server.route(PORT, "/V1/img/*", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            int n = Integer.parseInt(name.substring(0, name.indexOf('.')));
            if (n < 0 || n >= photos.size()) throw new IllegalArgumentException("没有这张照片");
            return photos.get(n);
        });
    }

    private synchronized Object score(StandInServer.Request request) throws Exception {
        byte[] photo = WaseeMediaService.file(request);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(photo));
        if (image == null) throw new IllegalArgumentException("不是照片");
        long sum = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                sum += (299 * (rgb >> 16 & 0xFF) + 587 * (rgb >> 8 & 0xFF) + 114 * (rgb & 0xFF)) / 1000;
            }
        }
        double mean = (double) sum / (image.getWidth() * image.getHeight());
        double score = Math.round(10 + 90 * (1 - Math.abs(mean - 128) / 128)) / 10.0;
        photos.add(photo);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("score", String.valueOf(score));
        data.put("imgUrl", "http://203.0.113.10:" + PORT + "/V1/img/" + (photos.size() - 1) + ".jpg");
        data.put("info", score >= 8 ? "颜值爆表，回头率百分百" : score >= 6 ? "颜值在线，越看越耐看" : "光线不太好，换个地方再拍一张吧");
        return ok(data);
    }
}
