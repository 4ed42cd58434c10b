package com.ellevio.stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the handheld reader itself, which these machines lack: a plain simulated device that
 * lets the reader library run. It speaks the reader's wire protocol over a pair of streams (frame
 * 0x7E, command, sub-command, ASCII payload, CR LF; replies carry a 4-hex-digit result code, and
 * actions report back as unsolicited 'A' and 'e' frames) and answers every command from its own
 * state. The state starts from a small text file (stubs/simulated-reader.properties is the
 * default); a write changes what the next read returns, and a setting the file leaves out is one
 * this reader lacks, so its commands are refused.
 */
public class SimulatedReader {

	static final String OK = "0000";
	static final String INVALID_COMMAND = "FFFD";

	/** The settings read with 'r' and written with 'w' (and 'h'), by sub-command, and their keys in the state file. */
	private static final Map<Character, String> SETTINGS = new HashMap<>();
	static {
		SETTINGS.put('v', "version");
		SETTINGS.put('S', "serial");
		SETTINGS.put('r', "clock");
		SETTINGS.put('y', "displayOffTime");
		SETTINGS.put('t', "autoOffTime");
		SETTINGS.put('k', "keyAction");
		SETTINGS.put('o', "operationMode");
		SETTINGS.put('J', "autoSave");
		SETTINGS.put('z', "usbCharging");
	}

	/** Settings only the factory writes. */
	private static final List<String> READ_ONLY = Arrays.asList("version", "serial");

	/** The notify settings, read and written with '&' by name: "name" reads, "name,value" writes. */
	private static final List<String> NOTIFY = Arrays.asList("notmode", "buttonnot", "alertnot");

	private final Properties initial = new Properties();
	private final Properties state = new Properties();

	private InputStream in;
	private OutputStream out;

	public SimulatedReader(Reader file) throws IOException {
		initial.load(file);
		state.putAll(initial);
	}

	/** The current value of a key of the state file, or null when this reader lacks it. */
	public synchronized String get(String key) {
		return state.getProperty(key);
	}

	/** Serves the host on its own thread until either end of the link closes. */
	public void open(InputStream in, OutputStream out) {
		this.in = new BufferedInputStream(in);
		this.out = out;
		Thread thread = new Thread(this::serve, "SimulatedReader");
		thread.setDaemon(true);
		thread.start();
	}

	/** Closes this end of the link, as when the reader is switched off. */
	public void close() throws IOException {
		out.close();
		in.close();
	}

	private void serve() {
		try {
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) >= 0) {
				if (b == 0x7E) {
					frame.reset();
				}
				frame.write(b);
				byte[] bytes = frame.toByteArray();
				int n = bytes.length;
				if (bytes[0] == 0x7E && n >= 5 && bytes[n - 2] == 0x0D && bytes[n - 1] == 0x0A) {
					handle((char) bytes[1], (char) bytes[2], new String(bytes, 3, n - 5, StandardCharsets.US_ASCII));
					frame.reset();
				}
			}
		} catch (IOException e) {
			// The link is closed.
		}
	}

	private synchronized void handle(char command, char sub, String payload) throws IOException {
		switch (command) {
		case 'r':
			String value = read(sub, payload);
			send('R', sub, value == null ? INVALID_COMMAND : OK + value);
			break;
		case 'w':
		case 'h':
			send(Character.toUpperCase(command), sub, write(sub, payload));
			break;
		case 'd':
			String data = debug(sub, payload);
			send('D', sub, data == null ? INVALID_COMMAND : OK + data);
			break;
		case 'a':
			act(sub);
			break;
		default:
			send(Character.toUpperCase(command), sub, INVALID_COMMAND);
			break;
		}
	}

	private String read(char sub, String payload) {
		String battery = state.getProperty("battery");
		switch (sub) {
		case 'e': // in quarters
			return battery == null ? null : String.valueOf(Integer.parseInt(battery) / 25);
		case '^': // in tenths
			return battery == null ? null : String.valueOf(Integer.parseInt(battery) / 10);
		case '_': // in percent
			return battery;
		case 'C':
			return String.valueOf(storedTags().size());
		case '&':
			return NOTIFY.contains(payload) && state.containsKey(payload) ? payload + "," + state.getProperty(payload) : null;
		default:
			return SETTINGS.containsKey(sub) ? state.getProperty(SETTINGS.get(sub)) : null;
		}
	}

	/** Returns the reply's payload: the result code, and for a notify setting its name. */
	private String write(char sub, String payload) {
		if (sub == '&') {
			String[] pair = payload.split(",", 2);
			if (pair.length < 2 || !NOTIFY.contains(pair[0]) || !state.containsKey(pair[0])) {
				return INVALID_COMMAND;
			}
			state.setProperty(pair[0], pair[1]);
			return OK + pair[0];
		}
		String key = SETTINGS.get(sub);
		if (key == null || READ_ONLY.contains(key) || !state.containsKey(key)) {
			return INVALID_COMMAND;
		}
		state.setProperty(key, payload);
		return OK;
	}

	/** Factory queries: the firmware CRC ("FactoryGetCrc") and module presence ("config <type>=?"). */
	private String debug(char sub, String payload) {
		if (sub == 'F' && payload.equals("actoryGetCrc")) {
			return state.getProperty("crc");
		}
		if (sub == '1' && payload.startsWith("config ") && payload.endsWith("=?")) {
			return state.getProperty(payload.substring(7, payload.length() - 2));
		}
		return null;
	}

	/** Actions report their start as "A sub result"; those that keep the reader busy end with "A s". */
	private void act(char sub) throws IOException {
		switch (sub) {
		case 'L': // load stored tags: each comes back as a tag read
			send('A', sub, OK);
			for (String tag : storedTags()) {
				send('e', 'T', tag);
			}
			send('A', 's', OK);
			break;
		case 'D': // remove all stored tags
			state.setProperty("storedTags", "");
			send('A', sub, OK);
			send('A', 's', OK);
			break;
		case 'a': // default parameters: the settings go back to the file's
			for (String key : SETTINGS.values()) {
				restore(key);
			}
			for (String key : NOTIFY) {
				restore(key);
			}
			send('A', sub, OK);
			send('A', 's', OK);
			break;
		case 'h': // hard and soft reset
		case 'b':
		case 's': // stop
			send('A', sub, OK);
			break;
		default:
			send('A', sub, INVALID_COMMAND);
			break;
		}
	}

	private void restore(String key) {
		if (initial.containsKey(key)) {
			state.setProperty(key, initial.getProperty(key));
		}
	}

	private List<String> storedTags() {
		List<String> tags = new ArrayList<>();
		for (String tag : state.getProperty("storedTags", "").split(",")) {
			if (!tag.trim().isEmpty()) {
				tags.add(tag.trim());
			}
		}
		return tags;
	}

	private synchronized void send(char command, char sub, String payload) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(0x7E);
		frame.write(command);
		frame.write(sub);
		frame.write(payload.getBytes(StandardCharsets.US_ASCII));
		frame.write(0x0D);
		frame.write(0x0A);
		out.write(frame.toByteArray());
		out.flush();
	}
}
