package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.Message;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

import java.io.File;
import java.io.IOException;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the claw machines of the doll service (a game's server: a plain stand-in). Runs the
 * game's MQTT broker (Debian's mosquitto, on 127.0.0.1) and, as one client of it, every machine:
 * it takes the commands on the cmd topics ({w_id, grabId, method}), moves the claw one cell of a
 * 5 x 5 grid per up/down/left/right from the corner (0, 0) where start puts it, catches when the
 * claw is over the doll's cell ("at" in doll.json) and publishes {grabId, result} ("0" caught,
 * "1" missed) on the room's res topic. The broker itself relays the room, con and im messages
 * between the players.
 */
public class DollMachines implements Runnable {

    private static final int GRID = 5;

    /** A machine's claw in one round. */
    private static class Claw {
        String grabId;
        int x, y;
        boolean done;
    }

    private final Object lock;
    private final DollService doll;
    private final int port;
    private final Map<String, Claw> claws = new HashMap<>();
    private BlockingConnection connection;

    private DollMachines(Object lock, DollService doll, int port) {
        this.lock = lock;
        this.doll = doll;
        this.port = port;
    }

    /** Starts mosquitto on a free port and the machines on it; returns the port. */
    static int start(Object lock, DollService doll) throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File conf = File.createTempFile("mosquitto", ".conf");
        conf.deleteOnExit();
        try (FileWriter writer = new FileWriter(conf)) {
            writer.write("listener " + port + " 127.0.0.1\nallow_anonymous true\n");
        }
        String binary = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        final Process broker = new ProcessBuilder(binary, "-c", conf.getPath())
                .redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        for (int i = 0; ; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException notYet) {
                if (i > 100 || !broker.isAlive()) throw new IOException("mosquitto did not start (run setup.sh)");
                Thread.sleep(50);
            }
        }
        DollMachines machines = new DollMachines(lock, doll, port);
        MQTT mqtt = new MQTT();
        mqtt.setHost("127.0.0.1", port);
        mqtt.setClientId("doll-machines");
        machines.connection = mqtt.blockingConnection();
        machines.connection.connect();
        machines.connection.subscribe(new Topic[]{new Topic("/cmd/+", QoS.AT_LEAST_ONCE)});
        Thread thread = new Thread(machines, "doll-machines");
        thread.setDaemon(true);
        thread.start();
        return port;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Message message = connection.receive();
                message.ack();
                String[] result;
                synchronized (lock) {
                    result = command(message.getTopic().substring("/cmd/".length()),
                            JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject());
                }
                // published without the servers' lock: the players' clients answer on the broker's
                // threads and may be asking the servers meanwhile
                if (result != null) {
                    connection.publish(result[0], result[1].getBytes(StandardCharsets.UTF_8), QoS.AT_LEAST_ONCE, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Applies one command; a catch gives its result: {topic, payload}. */
    private String[] command(String wid, JsonObject command) {
        String grabId = command.get("grabId").getAsString();
        String method = command.get("method").getAsString();
        DollService.Room room = doll.roomOfMachine(wid);
        if (room == null || !doll.isPlaying(grabId)) return null;
        Claw claw = claws.get(wid);
        if ("start".equals(method) || claw == null || !grabId.equals(claw.grabId)) {
            claw = new Claw();
            claw.grabId = grabId;
            claws.put(wid, claw);
        }
        if (claw.done) return null;
        switch (method) {
            case "up":
                claw.y = Math.min(GRID - 1, claw.y + 1);
                break;
            case "down":
                claw.y = Math.max(0, claw.y - 1);
                break;
            case "left":
                claw.x = Math.max(0, claw.x - 1);
                break;
            case "right":
                claw.x = Math.min(GRID - 1, claw.x + 1);
                break;
            case "catch":
                claw.done = true;
                boolean caught = claw.x == room.def.getAsJsonArray("at").get(0).getAsInt()
                        && claw.y == room.def.getAsJsonArray("at").get(1).getAsInt();
                String result = caught ? "0" : "1";
                doll.machineResult(grabId, result);
                JsonObject reply = new JsonObject();
                reply.addProperty("grabId", Long.parseLong(grabId));
                reply.addProperty("result", result);
                return new String[]{"/res/" + room.lid(), reply.toString()};
            default:
                break;
        }
        return null;
    }
}
