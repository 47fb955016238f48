package bxm.servlet.service;

/**
 * サーブレットサービスインターフェース.
 * サーブレットサービスの実装にはIServletServiceを実装する。
 * サーブレットサービスの実装クラスには以下の命名規約を守って実装する。
 * 実装クラス名：サーブレット業種コード + "ServiceImpl"
 */
public abstract class IServletService<I, O> {
	/**
	 * サービス実行処理.
	 * サービスのメインロジックを行います。
	 * 
	 * @param in サービス入力情報
	 * @param context サービスコンテキスト
	 * @return サービス出力情報
	 * @throws Exception
	 */
	public abstract O process(I in, ServletServiceContext context) throws Exception;
}
