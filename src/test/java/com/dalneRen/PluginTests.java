package com.dalneRen;

import java.io.File;
import java.nio.file.Files;

/** The stand-in server's files. */
final class PluginTests {

	static byte[] served(String name) throws Exception {
		return Files.readAllBytes(new File(System.getProperty("standin.data"), "files/" + name).toPath());
	}
}
