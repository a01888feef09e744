/*
 * Drives the running application like a browser session: request sends the stored cookie, follows
 * 301 and 302 redirects itself, and leaves the status, headers and body of the last response in
 * public fields. post reuses the Struts token of the previous page, so callers usually fetch a
 * form page with get before posting to it.
 */
package ar.com.ixmerix.skeleton.it;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cliente HTTP de los tests de integracion: una sesion (cookie) contra la aplicacion que levanta
 * el build (propiedad app.url), siguiendo redirecciones como un navegador.
 */
public class Browser {

	/**
	 * Paths are appended directly, so the value must end with a slash.
	 */
	public static final String BASE = System.getProperty("app.url", "http://localhost:8080/skeleton/");

	/**
	 * Keeps the name=value part of the first Set-Cookie header seen, and sends it back on every
	 * later request.
	 */
	private String cookie;

	/** Ultima respuesta */
	public int status;
	public String contentType;
	public int contentLength;
	public String disposition;
	public byte[] body;

	/**
	 * Static, so only the first loggedIn in the JVM polls; later sessions skip the wait.
	 */
	private static boolean dataLoaded;

	/** Sesion con ingreso; la primera espera a que el SchemaService (Quartz, al iniciar) cargue los paises. */
	public static Browser loggedIn() throws Exception {
		Browser browser = new Browser();
		browser.get("menu.do");
		browser.post("j_security_check", "j_username", "user", "j_password", "password");
		// Makes at most 90 tries, one second apart. If the data never shows up, the session is
		// returned anyway and the caller's assertions fail.
		for (int i = 0; i < 90 && !dataLoaded; i++) {
			browser.get("pais.do");
			dataLoaded = browser.post("pais.do", "VirtualDispatchName", "executeQuery").contains("Paraguay");
			if (!dataLoaded) {
				Thread.sleep(1000);
			}
		}
		return browser;
	}

	public String get(String path) throws IOException {
		return request(BASE + path, null);
	}

	/** POST de pares nombre, valor; el token de Struts de la ultima pagina va solo. */
	public String post(String path, String... params) throws IOException {
		StringBuilder data = new StringBuilder();
		String token = find("name=\"org.apache.struts.taglib.html.TOKEN\" value=\"([^\"]*)\"");
		if (token != null) {
			data.append("org.apache.struts.taglib.html.TOKEN=").append(token);
		}
		for (int i = 0; i < params.length; i += 2) {
			// Reads the arguments two at a time. Values are URL-encoded as UTF-8, so a space
			// becomes +; names are appended as given.
			data.append(data.length() > 0 ? "&" : "").append(params[i]).append("=").append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return request(BASE + path, data.toString());
	}

	public String page() {
		try {
			return new String(body, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Primer grupo de la expresion en la ultima pagina, o null. */
	public String find(String regex) {
		if (body == null) {
			return null;
		}
		Matcher m = Pattern.compile(regex).matcher(page());
		return m.find() ? m.group(1) : null;
	}

	private String request(String url, String data) throws IOException {
		for (int redirects = 0; redirects < 5; redirects++) {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// Redirects are followed in the loop below, so each hop's Set-Cookie is captured and
			// the cookie goes out on the next hop.
			c.setInstanceFollowRedirects(false);
			if (cookie != null) {
				c.setRequestProperty("Cookie", cookie);
			}
			if (data != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = c.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();
			}
			status = c.getResponseCode();
			List cookies = c.getHeaderFields().get("Set-Cookie");
			if (cookies != null) {
				cookie = ((String) cookies.get(0)).split(";")[0];
			}
			contentType = c.getContentType();
			contentLength = c.getContentLength();
			disposition = c.getHeaderField("Content-Disposition");
			// Error responses carry their body in the error stream, which may be null and then
			// leaves an empty body.
			InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
			}
			body = bytes.toByteArray();
			if (status != 301 && status != 302) {
				return page();
			}
			url = new URL(new URL(url), c.getHeaderField("Location")).toString();
			// The redirected request is a GET, as a browser does after a form post.
			data = null;
		}
		throw new IOException("demasiadas redirecciones");
	}
}
