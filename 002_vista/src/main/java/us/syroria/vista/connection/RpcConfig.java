package us.syroria.vista.connection;

import java.util.Optional;

/**
 * The settings of an {@link RpcConnection}: the broker's host name and port, the access code (username), the verify
 * code (password) and, optionally, the context to create. Made by the {@link Builder} of {@link RpcConnection#config()}.
 *
 */
public class RpcConfig {

	/** The line break between the lines of a broker's answer. */
	public static final String LIST_LINE_BREAK = "\r\n";

	private final String hostname;
	private final int port;
	private final String username;
	private final String password;
	private final IRpcContext context;

	/**
	 * The builder's values are copied at build, so changing the builder afterwards leaves a built
	 * config as it is.
	 */
	private RpcConfig(Builder builder) {
		this.hostname = builder.hostname;
		this.port = builder.port;
		this.username = builder.username;
		this.password = builder.password;
		this.context = builder.context;
	}

	public String getHostname() {
		return hostname;
	}

	public int getPort() {
		return port;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Empty when no context was set, or when the context gives a null name. The name is asked for
	 * at each call, not at build.
	 */
	public Optional<String> getContextName() {
		return Optional.ofNullable(context).map(IRpcContext::getContextName);
	}

	/**
	 * Builds an {@link RpcConfig}.
	 *
	 */
	public static class Builder {
		private String hostname;
		/**
		 * Without setPort the port stays 0, and the other fields stay null. build checks none of
		 * them.
		 */
		private int port;
		private String username;
		private String password;
		private IRpcContext context;

		public Builder setHostname(String hostname) {
			this.hostname = hostname;
			return this;
		}

		public Builder setPort(int port) {
			this.port = port;
			return this;
		}

		public Builder setUsername(String username) {
			this.username = username;
			return this;
		}

		public Builder setPassword(String password) {
			this.password = password;
			return this;
		}

		public Builder setContext(IRpcContext context) {
			this.context = context;
			return this;
		}

		public RpcConfig build() {
			return new RpcConfig(this);
		}
	}
}
